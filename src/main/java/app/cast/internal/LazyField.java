package app.cast.internal;

/**
 * Holds a message as a parsed value, as serialized bytes, or both. Both fields are volatile so the
 * unlocked first checks see writes made under the lock.
 */
public class LazyField {
    public volatile Message value;
    public volatile ByteString bytes;

    static {
        ExtensionRegistry.getEmptyRegistry();
    }

    /**
     * Cached bytes take priority over computing the serialized size. Returns 0 when neither form
     * is set.
     */
    public final int size() {
        if (this.bytes != null) {
            return this.bytes.size();
        }

        if (this.value != null) {
            return this.value.getSerializedSize();
        }

        return 0;
    }

    /**
     * Double-checked under the lock, so only the first non-null value is kept. Later calls return
     * the stored value and ignore their argument. The stored bytes are dropped, so size() and
     * getBytes() then follow the value.
     */
    public final Message setValue(Message newValue) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value != null) return this.value;
                try {
                    this.value = newValue;
                    this.bytes = null;
                } catch (MessageParseException ignored) {
                    this.value = newValue;
                    this.bytes = ByteString.EMPTY;
                }
            }
        }
        return this.value;
    }

    /**
     * Bytes are built once under the lock and then cached. A null value caches ByteString.EMPTY.
     */
    public final ByteString getBytes() {
        if (this.bytes != null) return this.bytes;

        synchronized (this) {
            if (this.bytes != null) return this.bytes;
            if (this.value == null) {
                this.bytes = ByteString.EMPTY;
            } else {
                this.bytes = this.value.toByteString();
            }

            return this.bytes;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LazyField)) return false;

        LazyField other = (LazyField) obj;
        MessageOrBuilder a = this.value;
        MessageOrBuilder b = other.value;

        if (a == null && b == null) {
            return this.getBytes().equals(other.getBytes());
        } else {
            // When only one side has a parsed value, the two sides are compared by their
            // serialized bytes, and neither side's stored forms are replaced.
            if (a == null || b == null) {
                ByteString left = a != null ? this.value.toByteString() : this.getBytes();
                ByteString right = b != null ? other.value.toByteString() : other.getBytes();
                return left.equals(right);
            } else return a.equals(b);
        }
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
