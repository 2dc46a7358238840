/*
 * Array-backed list whose size is tracked apart from the array's capacity. Every mutator calls
 * ensureMutable first and bumps modCount after changing contents. EMPTY is one shared instance
 * with mutable set to false, so mutating calls on it go through ensureMutable.
 */
package app.cast.internal;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList<E> extends WindowLayout<E> implements RandomAccess {
    public static final ProtoArrayList<Object> EMPTY;
    public E[] array;
    public int size;

    static {
        EMPTY = new ProtoArrayList<Object>(new Object[0], 0);
        ProtoArrayList.EMPTY.mutable = false;
    }

    public ProtoArrayList(E[] arr, int size) {
        this.array = arr;
        this.size = size;
    }

    @Override
    public final boolean add(E e) {
        this.ensureMutable();
        int currentSize = this.size;
        E[] elements = this.array;
        // When full, capacity grows to 3*size/2+1, so 4 becomes 7 and 0 becomes 1; the +1 lets a
        // zero-length array grow.
        if (currentSize == elements.length) {
            E[] grown = Arrays.copyOf(elements, 3 * currentSize / 2 + 1);
            this.array = grown;
        }

        E[] target = this.array;
        int position = this.size++;
        target[position] = e;
        ++this.modCount;
        return true;
    }

    public final void checkIndex(int index) {
        // Valid indexes run from 0 to size-1; reading one past size throws even if the array has
        // spare slots.
        if (index >= 0 && index < this.size) return;
        throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    public final String outOfBoundsMessage(int index) {
        return db.TextUtil.concat(35, "Index:", index, ", Size:", this.size);
    }

    @Override
    public final E remove(int index) {
        this.ensureMutable();
        checkIndex(index);
        E[] elements = this.array;
        E removed = elements[index];
        int currentSize = this.size;
        // Elements after the removed one shift left by one; removing the last element needs no
        // copy.
        if (index < currentSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, currentSize - index - 1);
        }

        this.size += -1;
        this.modCount++;
        return removed;
    }

    @Override
    public final E set(int index, E element) {
        ensureMutable();
        checkIndex(index);
        E[] elements = this.array;
        E previous = elements[index];
        elements[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int capacity) {
        // The copy keeps the current size, and slots beyond it are filled with null up to
        // capacity; a capacity below size throws.
        if (capacity >= this.size) {
            int currentSize = ProtoArrayList.this.size;
            E[] elements = Arrays.copyOf(this.array, capacity);
            return new ProtoArrayList<>(elements, currentSize);
        }

        throw new IllegalArgumentException();
    }

    @Override
    public final void add(int index, E value) {
        this.ensureMutable();
        // Index may equal size, which appends; negative or larger indexes fall through to the
        // exception.
        if (index >= 0) {
            int currentSize = ProtoArrayList.this.size;
            if (index <= currentSize) {
                E[] elements = ProtoArrayList.this.array;
                // With spare room, elements shift right in place; otherwise a larger array is
                // built and the gap at index is left open while copying.
                if (currentSize < elements.length) {
                    System.arraycopy(elements, index, elements, index + 1, ProtoArrayList.this.size - index);
                } else {
                    Object[] grown = new Object[util.Sizes.scale(currentSize, 3, 2, 1)];
                    System.arraycopy(elements, 0, grown, 0, index);
                    System.arraycopy(ProtoArrayList.this.array, index, grown, index + 1, ProtoArrayList.this.size - index);
                    ProtoArrayList.this.array = (E[]) grown;
                }
                ProtoArrayList.this.array[index] = value;
                ProtoArrayList.this.size++;
                ProtoArrayList.this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(ProtoArrayList.this.outOfBoundsMessage(index));
    }
}
