package com.tf.cvcalc.filter.xlsx.exception;

import java.io.IOException;

/**
 * A class for specifying part is not found. <br>
 */
public class PartNotFoundException extends IOException{
    
}
