/*
 * Carries no data; only the type of an instance distinguishes it.
 */
package com.syvazo.model;

public class LanguageDownloadFinishEvent {
}
