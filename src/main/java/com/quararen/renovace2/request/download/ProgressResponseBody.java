/*
 * Wraps an OkHttp ResponseBody, passing its length and type straight through, and counts bytes as
 * its source is read. After every read it reports the running count, the declared total and
 * whether end of stream has been reached to the DownloadListener.
 */
package com.quararen.renovace2.request.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 进度响应体
 */

public class ProgressResponseBody extends ResponseBody{

  public final ResponseBody responseBody;

  public final DownloadListener listener;

  public BufferedSource bufferedSource;

  public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
    this.responseBody = responseBody;
    this.listener = listener;
  }

  @Override
  public long contentLength() {
    return responseBody.contentLength();
  }

  @Override
  public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override
  public BufferedSource source() {
    // The wrapped source is created once and cached, so repeated calls share one buffer and one
    // running count; a new wrapper on each call would restart the count at zero.
    if (bufferedSource == null){
//      进行包装，输入转换流
      bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source wrapSource(Source source){
    return new ForwardingSource(source) {
//      当前下载进度
      public long bytesRead = 0;
      @Override
      public long read(Buffer sink, long byteCount) throws IOException {
//        读取数据，并保存进sink
        long bytesReadNow = super.read(sink, byteCount);
//        记录字节数
        bytesRead += bytesReadNow == -1 ? 0 : bytesReadNow;
        if (listener != null){
          listener.onProgress(bytesRead,responseBody.contentLength(),bytesReadNow == -1);
        }

        return bytesReadNow;
      }
    };
  }

}
