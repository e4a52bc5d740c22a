/*
 * Generic holder for one server answer's data that exposes only getters. Whatever fills it sets
 * the fields directly, and a field the answer lacks stays null.
 */
package com.altarix.mobile.recordincomej.common.data;

import com.altarix.mobile.recordincomej.common.data.model.UserModel;

import java.util.List;

/**
 * The "data" part of a server answer: the rows of a pull ("records") or the user's profile
 * ("info"). Each endpoint fills only its own field.
 */
public class ServerCallbackData<T> {

    private List<T> records;

    private UserModel info;

    public List<T> getRecords() {
        return records;
    }

    public UserModel getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "ServerCallbackData{" +
                "records=" + records +
                ", info=" + info +
                '}';
    }
}
