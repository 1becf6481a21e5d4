/*
 * Declares no state or behaviour; only the type itself carries meaning.
 */
package com.syvazo.model;

public class UnBindPhone {
}
