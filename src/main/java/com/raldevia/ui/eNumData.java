/*
 * Holds an integer id, default 0, and a name string.
 */
package com.raldevia.ui;

class eNumData {
    int eNumId = 0;
    String eNumName = "";
}
