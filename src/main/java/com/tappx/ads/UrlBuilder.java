/*
 * Chooses the request URL for an endpoint. resolveUrl sends endpoints without a rule in
 * EndpointRules to a fallback: a configured host plus the default path if that forms a valid URL,
 * else the built-in base plus that path. Endpoints with a rule first try the configured host
 * template, else a UrlDefaults host plus the endpoint path. Any URL built from settings that fails
 * URLUtil.isValidUrl becomes null, so the next source is used.
 */
package com.tappx.ads;

import android.webkit.URLUtil;

public class UrlBuilder {

    private final EndpointRules endpointRules;
    private final UrlSettings settings;

    public UrlBuilder(EndpointRules endpointRules, UrlSettings settings) {
        this.endpointRules = endpointRules;
        this.settings = settings;
    }

    private String buildUrl(String path) {
        String url = buildFromTemplate(path);
        if (url != null) {
            return url;
        }
        String hostUrl = UrlDefaults.getHostUrl(path);
        return hostUrl + UrlDefaults.getEndpointPath();
    }

    private String getHostPath() {
        return UrlDefaults.getBaseUrl();
    }

    private String getDefaultUrl() {
        return getHostPath() + UrlDefaults.getDefaultPath();
    }

    private String getConfigUrl() {
        String host = settings.getEndpointConfig().getHost();
        if (host == null) {
            return null;
        }
        String url = "https://" + host + "/" + UrlDefaults.getDefaultPath();
        if (!URLUtil.isValidUrl(url)) {
            return null;
        }
        return url;
    }

    private String getFallbackUrl() {
        String remoteConfig = getConfigUrl();
        if (remoteConfig != null) {
            return remoteConfig;
        }
        return getDefaultUrl();
    }

    public String resolveUrl(String endpoint) {
        if (endpointRules.findRule(endpoint) == null) {
            return getFallbackUrl();
        }
        return buildUrl(endpoint);
    }

    private String buildFromTemplate(String endpoint) {
        String template = settings.getEndpointConfig().getHostTemplate();
        if (template == null) {
            return null;
        }

        // Only the first {{ENDPOINT}} is replaced; for example, template x-{{ENDPOINT}} with
        // endpoint e gives x-e. The endpoint acts as a regex replacement string, so $ or a
        // backslash in it is treated specially.
        String remoteHost = template.replaceFirst("\\{\\{ENDPOINT\\}\\}", endpoint);
        String url = "https://" + remoteHost + "/" + UrlDefaults.getEndpointPath();
        if (!URLUtil.isValidUrl(url)) {
            return null;
        }
        return url;
    }

    public String getEventsUrl() {
        return getHostPath() + UrlDefaults.getEventsPath();
    }

    public String getBasePath() {
        return UrlDefaults.getBasePath();
    }

}
