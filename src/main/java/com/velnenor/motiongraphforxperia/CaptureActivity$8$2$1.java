package com.velnenor.motiongraphforxperia;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

class CaptureActivity$8$2$1
  implements Runnable
{
  final CaptureActivity$8$2 startTask;

  CaptureActivity$8$2$1(CaptureActivity$8$2 param) 
  {
        startTask = param;
  }

  public void run()
  {
    // Output buffer for the generated data; 230400 equals 480 x 480 x 1.
    int[] arrayOfInt = new int[230400];
    // A result of 1000 marks the data as ready to the polling loop.
    startTask.captureTask.getDataResult = Cggen.GetData(arrayOfInt, true);
  }
}
