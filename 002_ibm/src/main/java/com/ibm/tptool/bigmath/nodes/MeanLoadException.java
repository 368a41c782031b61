/*
 * Checked or unchecked per BaseAppException, this exception only forwards an empty, message, or
 * message-and-cause construction to its superclass.
 */
package com.ibm.tptool.bigmath.nodes;

import com.ibm.tptool.eframework.exceptions.BaseAppException;

public class MeanLoadException extends BaseAppException{


    public MeanLoadException() {
        super();
    }

    public MeanLoadException(String msg) {
        super(msg);
    }

    public MeanLoadException(String msg, Throwable e) {
        super(msg, e);
    }
}
