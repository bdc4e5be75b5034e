/*
 * Static entry point that returns whatever DataModel.getInstance() returns.
 */
package com.zaltedex.astvvideo.model;

public class Model {
    public static DataModel getData() {
        return DataModel.getInstance();
    }
}
