/*
 * Has no data; MainActivity shows its top connection toast when one arrives.
 */
package com.syvazo.model;

public class UserNetworkEvent {
}
