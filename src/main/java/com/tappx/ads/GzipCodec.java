package com.tappx.ads;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses and decompresses text payloads with gzip.
 */
public class GzipCodec {
    /**
     * Compress the payload as a byte array using gzip format
     *
     * @param payload The payload as a text string to encode
     * @return The payload encoded
     * @throws IOException If compression fails
     */
    public byte[] compress(String payload) throws IOException {
        final ByteArrayOutputStream outputStream;
        final OutputStream gzipOutputStream;

        // The capacity hint is the character count. The buffer grows if the output is larger.
        outputStream = new ByteArrayOutputStream(payload.length());
        gzipOutputStream = new GZIPOutputStream(outputStream);

        // getBytes() uses the default charset, but decompress reads UTF-8. The two only match for
        // text that encodes the same in both.
        gzipOutputStream.write(payload.getBytes());
        // Closing writes the gzip trailer. Reading the bytes before this would give a truncated
        // stream.
        gzipOutputStream.close();

        byte[] compressed = outputStream.toByteArray();
        outputStream.close();

        return compressed;
    }

    /*
     * Decompress a gzip payload into UTF-8 text, joining its lines
     */
    public String decompress(byte[] compressed) throws IOException {

        ByteArrayInputStream bais;
        GZIPInputStream gis;
        BufferedReader br;

        bais = new ByteArrayInputStream(compressed);
        gis = new GZIPInputStream(bais);
        br = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8));

        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }

        br.close();
        gis.close();
        bais.close();

        return sb.toString();
    }
}
