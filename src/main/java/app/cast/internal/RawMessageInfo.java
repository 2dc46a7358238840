/*
 * Wraps a default message, an info string and an object array. The constructor decodes an int of
 * flags from the start of info: bit 1 selects syntax 1 or 2, and bit 2 marks message-set wire
 * format.
 */
package app.cast.internal;

public final class RawMessageInfo implements MessageInfo {
    public final Message defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(Message defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        int first = info.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
        } else {
            // Flags span several chars, 13 bits per char at or above 0xD800
            int result = first & 8191;
            int shift = 13;
            int current = 1;

            while (true) {
                int nextIndex = current + 1;
                current = info.charAt(current);
                if (current < '\ud800') {
                    this.flags = result | current << shift;
                    return;
                }

                result |= (current & 8191) << shift;
                shift += 13;
                current = nextIndex;
            }
        }
    }

    @Override
    public final Message getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }
}
