/*
 * Download error kinds, from NONE through network, storage, license, parsing, cipher and resume
 * failures.
 */
package ru.valvonex.models;

public enum DownloadErrorType {
    NONE,
    UNKNOWN,
    NETWORK_ERROR,
    OUT_OF_FREE_SPACE_ERROR,
    GIVE_UP_RETRY_ERROR,
    LICENSE_LOAD_ERROR,
    WIFI_ONLY_ERROR,
    DESTINATION_FILE_NOT_FOUND,
    MANIFEST_PARSING_ERROR,
    CIPHER_ENCODING_ERROR,
    RESUME_TASK_ERROR
}
