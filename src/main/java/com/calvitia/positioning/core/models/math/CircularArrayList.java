package com.calvitia.positioning.core.models.math;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * The CircularArrayList is a fixed-capacity list backed by a circular array; when it is full,
 * adding an element drops the first one.
 */
public class CircularArrayList<E> extends AbstractList<E> implements RandomAccess
{

    /**
     * The backing list that is the backing array of the circular array list.
     */
    private final List<E> backingList;

    /**
     * The head that is the 0 value index.
     */
    private int head = 0;

    /**
     * The tail that is the index one past the last element in the backing array.
     */
    private int tail = 0;

    /**
     * The array length.
     */
    private final int arrayLength;

    /**
     * A constructor that creates a Circular Array List
     * @param capacity The maximum number of elements
     */
    public CircularArrayList(int capacity)
    {
        // One slot always stays empty so that head == tail means empty rather than full; capacity
        // 3 uses 4 slots.
        arrayLength = capacity + 1;
        backingList = new ArrayList<E>(Collections.nCopies(arrayLength, (E)null));
    }

    /**
     * Capacity
     * @return arrayLength
     */
    public int capacity()
    {
        return arrayLength - 1;
    }

    private void shiftRight(int start, int end){
        // Moves elements [start, end) up by one, overwriting index end; it runs from the top so no
        // element is read after being overwritten.
        assert end > start;

        for (int i = end - 1; i >= start; i--){
            set(i + 1, get(i));
        }
    }

    /**
     * Size
     *
     * @return The size
     */
    @Override
    public int size()
    {
        // When the tail has wrapped past the head, the array length is added back, e.g. length 4,
        // head 3, tail 1 gives 1 - 3 + 4 = 2.
        return tail - head + (tail < head ? arrayLength : 0);
    }

    /**
     * Gets the object element at the given index
     * @param index the index
     * @return The element at this index
     */
    @Override
    public E get(int index)
    {

        if ((index < 0) || (index >= size())){
            throw new IndexOutOfBoundsException();
        }

        return backingList.get(((index + head) % (arrayLength) + (arrayLength)) % (arrayLength));
    }

    /**
     * Sets the object element at the given index
     * @param index The index
     * @param element The element
     * @return The element which is at this index
     */
    @Override
    public E set(int index, E element)
    {

        if ((index < 0) || (index >= size())){
            throw new IndexOutOfBoundsException();
        }

        return backingList.set(((index + head) % (arrayLength) + (arrayLength)) % (arrayLength), element);
    }

    /**
     * Adds an object element at the given index
     * @param index The index
     * @param element The element
     */
    @Override
    public void add(int index, E element)
    {
        int size = size();
        if (size == capacity()){
            // A full list drops its oldest element and lowers the index, e.g. capacity 3, [a, b,
            // c] with add(3, d) gives [b, c, d].
            remove(0);
            size = size(); //need to decrement size to keep bounds checking correct
            index--; // shift out 1 preceding element so that the element insertion still looks like it shifted right by one. (since this is a right shift array list, this is a logical thing to do.
        }

        if ((index < 0) || (index > size)){
            throw new IndexOutOfBoundsException();
        }

        // The tail advances before shifting so the new last slot lies within size() and passes the
        // bounds checks in get and set.
        tail = ((tail + 1) % (arrayLength) + (arrayLength)) % (arrayLength);

        if (index < size){
            shiftRight(index, size);
        }
        set(index, element);
    }

    /**
     * Removes an object element at the given index
     * @param index The index
     * @return The element
     */
    @Override
    public E remove(int index)
    {
        int size = size();
        if ((index < 0) || (index >= size)){
            throw new IndexOutOfBoundsException();
        }

        E returnVal = get(index);

        // Shifts the elements before index up one and then advances head, so removing index 0
        // copies nothing.
        if (index > 0){
            shiftRight(0, index);
        }
        head = ((head + 1) % (arrayLength) + (arrayLength)) % (arrayLength);

        return returnVal;

    }

}
