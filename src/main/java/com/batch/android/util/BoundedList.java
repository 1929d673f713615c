package com.batch.android.util;

import java.util.ArrayList;

/**
 * Bounded list on java.util.List
 *
 * Add items to the list and remove the oldest one once the max size has been reached.
 *
 */
public class BoundedList<T> extends ArrayList<T> {
    private final int capacity;
    private static final long serialVersionUID = 1L;
    private int countB;
    private int countA;
    private int countC;

    public BoundedList(int aMaxCapacity) {
        this.capacity = aMaxCapacity;
        initState();
    }

    public String initState(){
        countB = 28;
        countA = 77;
        countC = 71;
        return "bni8bkuR7xLD7mHe8HhV";
    }

    @Override
    public boolean add(T object) {
        if (size() >= capacity) {
            remove(0);
        }

        boolean result = super.add(object);
        initState();
        return result;
    }
}
