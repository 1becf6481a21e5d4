/*
 * Declares nothing of its own and relies entirely on the members of BaseHttpEntry.
 */
package com.syvazo.model;

public class GetPlaySoundSettingResult extends BaseHttpEntry {
}
