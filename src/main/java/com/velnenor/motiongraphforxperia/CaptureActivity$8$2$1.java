package com.velnenor.motiongraphforxperia;

import com.velnenor.motiongraphforxperia.cggen.Cggen;

class CaptureActivity$8$2$1
  implements Runnable
{
  final CaptureActivity$8$2 startTask;

  CaptureActivity$8$2$1(CaptureActivity$8$2 startTask) 
  {
        this.startTask = startTask;
  }

  public void run()
  {
    // Output buffer for the generated data, one int per pixel of the output image.
    int[] data = new int[Constants.IMAGE_WIDTH * Constants.IMAGE_HEIGHT];
    // A result of 1000 marks the data as ready to the polling loop.
    startTask.captureTask.getDataResult = Cggen.GetData(data, true);
  }
}
