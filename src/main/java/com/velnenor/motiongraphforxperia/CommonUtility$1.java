package com.velnenor.motiongraphforxperia;

import java.io.File;
import java.io.FilenameFilter;

final class CommonUtility$1 implements FilenameFilter {
  final String extension;
  final boolean isExclude;
         
  CommonUtility$1(String ext, boolean isEx)
  {
    this.extension = ext;
    this.isExclude = isEx;
  }

  /**
   * With isExclude true, names ending in the extension are rejected; otherwise only those are
   * accepted.
   */
  public final boolean accept(File dir, String name)
  {
    if (isExclude) {
      return !name.endsWith(extension);
    }
    return name.endsWith(extension);
  }
}
