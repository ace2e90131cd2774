/*
 * An iterator that maps each element of an underlying iterator through a function as it is
 * reached. The source is either a ConsentState's items or a MappedSequence's sequence. The
 * constructor chosen fixes kind, which decides the mapper used and whether removal works.
 */
package app.codec;

import java.util.Iterator;

import markers.MappedMarker;

import sequences.MappedSequence;

public final class ElementIterator implements Iterator, MappedMarker {
    public final int kind;

    public ElementIterator(ConsentState source) {
        this.kind = 0;
        this.source = source;
        this.delegate = source.items.iterator();
    }

    public ElementIterator(MappedSequence source) {
        this.kind = 1;
        this.source = source;
        this.delegate = source.sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        // Both kinds simply ask the delegate, so exhaustion follows the source exactly.
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public void remove() {
        // Kind 0 forwards removal to the items iterator. The sequence kind always refuses.
        switch (this.kind) {
            case 0:
                this.delegate.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                // The mapper runs once per next call, only when that element is reached. The
                // source is cast back from Object according to kind.
                return ((ConsentState) this.source).mapper.invoke(this.delegate.next());
            default:
                return ((MappedSequence) this.source).transformer.invoke(this.delegate.next());
        }
    }

    /**
     * Obtained once in the constructor, so iterating again needs a new ElementIterator.
     */
    public final Iterator delegate;
    public final Object source;
}
