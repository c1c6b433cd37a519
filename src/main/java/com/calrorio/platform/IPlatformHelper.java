/*
 * Declares how platform code supplies the configuration directory path.
 */
package com.calrorio.platform;

import java.nio.file.Path;

public interface IPlatformHelper {

    Path getConfigDirectory();
}
