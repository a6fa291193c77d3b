/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.pridenia.gx.model;

import java.io.Serializable;

public class PoiItemSelect implements Serializable {

}
