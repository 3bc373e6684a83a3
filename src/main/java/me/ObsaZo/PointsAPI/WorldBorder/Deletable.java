/*
 * Holds one untyped value that callers can read and replace; it starts as null.
 */
package me.ObsaZo.PointsAPI.WorldBorder;

class Deletable {

    private Object value;

    public Deletable() {
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
