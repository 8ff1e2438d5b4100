package com.ixtanex.activity.notifacation.db;

/**
 * A mutable int, so an anonymous visitor can hand a value back.
 */
class IntegerHolder {

    private int value;

    IntegerHolder(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    void setValue(int value) {
        this.value = value;
    }
}
