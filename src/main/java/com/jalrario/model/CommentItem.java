/*
 * Declares CommentItem, a model class with no fields and no methods beyond the default
 * constructor.
 */
package com.jalrario.model;

public class CommentItem {
}
