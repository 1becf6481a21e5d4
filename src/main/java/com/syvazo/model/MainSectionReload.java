/*
 * Has no fields or methods, so only its type carries information.
 */
package com.syvazo.model;

public class MainSectionReload {
}
