/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.syvazo.model;

public class UserPermissonUpdata {
}
