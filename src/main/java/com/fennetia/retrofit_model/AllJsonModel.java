/*
 * Holds a list of Result entries, each a title and detail pair.
 */
package com.fennetia.retrofit_model;

import java.util.List;

public class AllJsonModel {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
