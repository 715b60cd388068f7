// Stands in for the Ajx3 engine's Parcel: values handed to a page script in the order written.
package com.autonavi.jni.ajx3.platform.ackor;

import java.util.ArrayList;

public class Parcel {
    private final ArrayList<Object> values = new ArrayList<>();
    private int position;

    public void writeInt(int value) {
        values.add(value);
    }

    public void writeString(String value) {
        values.add(value);
    }

    public void writeBoolean(boolean value) {
        values.add(value);
    }

    public boolean readBoolean() {
        return (Boolean) values.get(position++);
    }

    public void reset() {
        position = 0;
    }

    public int readInt() {
        return (Integer) values.get(position++);
    }

    public String readString() {
        return (String) values.get(position++);
    }
}
