/*
 * Declares an empty request type with no fields or methods.
 */
package com.cymeza.breathcloud.entity;

public class RequestAnswerQuestion {
}
