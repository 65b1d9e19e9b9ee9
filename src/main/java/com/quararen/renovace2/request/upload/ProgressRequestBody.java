/*
 * Wraps an OkHttp RequestBody and counts the bytes as OkHttp writes it out, reporting the running
 * count, the total length and whether they match to an UploadListener.
 */
package com.quararen.renovace2.request.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody{

  public final RequestBody requestBody;

  public final UploadListener listener;

  public BufferedSink bufferedSink;

  public ProgressRequestBody(RequestBody requestBody, UploadListener listener) {
    this.requestBody = requestBody;
    this.listener = listener;
  }

  @Override
  public long contentLength() throws IOException {
    return requestBody.contentLength();
  }

  @Override
  public MediaType contentType() {
    return requestBody.contentType();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // A fresh counting sink is made on each writeTo, so a body written again starts from zero. The
    // flush pushes buffered bytes through the counting sink before returning.
    bufferedSink = Okio.buffer(wrapSink(sink));
    requestBody.writeTo(bufferedSink);
    bufferedSink.flush();
  }

  private Sink wrapSink(Sink sink){
    return new ForwardingSink(sink) {
      public long bytesWritten = 0;
      public long allBytes = 0;

      @Override
      public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The total is looked up on the first write. For a 3000-byte body written as 2048 + 952
        // bytes, the reports are (2048, 3000, false) and then (3000, 3000, true); with an unknown
        // length of -1, the finished flag is never true.
        if (allBytes == 0){
          allBytes = contentLength();
        }
        bytesWritten += byteCount;
        listener.onProgress(bytesWritten,allBytes,bytesWritten == allBytes);
      }
    };
  }
}
