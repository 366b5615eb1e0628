/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.cymeza.breathcloud.model;

public class EmailRegisterBean {
}
