package com.evrovan.speech.settings;

/**
 * Marks the speech engine's providers of request settings.
 */
public interface ISettingUtils {
}
