package com.easyder.wrapper.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every answer model. The presenter parses the "data" object of an answer into the
 * subclass; when "data" is an array it parses the elements as elementType() and hands them to
 * setDataList.
 */
public class BaseVo implements Serializable {

    /**
     * The element class of a list answer, or null when the model does not take a list.
     */
    public Class<?> elementType() {
        return null;
    }

    /**
     * Receives the parsed elements of a list answer.
     */
    public void setDataList(List<?> list) {
    }
}
