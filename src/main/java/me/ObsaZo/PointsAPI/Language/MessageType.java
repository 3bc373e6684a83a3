/*
 * Message kinds; their declared order indexes each MessageStyle's colour list.
 */
package me.ObsaZo.PointsAPI.Language;

public enum MessageType {
	INFO, SUCCESS, ERROR;
}
