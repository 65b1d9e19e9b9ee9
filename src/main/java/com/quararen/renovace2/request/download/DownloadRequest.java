/*
 * Downloads a URL into a local file with OkHttp and reports progress through a DownloadListener.
 * createClient installs a network interceptor that wraps each response body in a
 * ProgressResponseBody, so the copy loop in writeToFile drives onProgress as it reads.
 * downloadAsync writes the file on OkHttp's callback thread, while downloadSync blocks and returns
 * the file or null. observeProgress turns the async listener into an Observable of (bytes read,
 * total) pairs. filePath is shared state: when it is empty, writeToFile fills it in, and later
 * downloads on the same instance then reuse that path.
 */
package com.quararen.renovace2.request.download;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.quararen.renovace2.Util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 下载
 */

public class DownloadRequest {

  public String url;

  public String filePath;

  /**
   * Lets the anonymous Callback in downloadAsync reach the private writeToFile; any IOException
   * goes back to that callback, which reports it through onError.
   */
  public static File saveResponse(DownloadRequest request,Response response)
          throws IOException{
    return request.writeToFile(response);
  }

  public DownloadRequest(String url) {
    this.url = url;
  }

  public DownloadRequest setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  /**
   * Goes through setFilePath, so this constructor and the one-argument constructor followed by
   * setFilePath end in the same state.
   */
  public DownloadRequest(String url, String filePath) {
    this.url = url;
    this.setFilePath(filePath);
  }

  /**
   * 创建OkhttpClient
   */
  private OkHttpClient createClient(final DownloadListener listener) {
    // A new client is built for each download, because the listener is captured by this
    // interceptor. Being a network interceptor, it wraps the body that comes off the wire, and
    // each read of that body reports progress. The connect timeout is 5 s, and connection failures
    // are retried.
    OkHttpClient httpClient = new OkHttpClient.Builder()
//        下载网络拦截器
            .addNetworkInterceptor(new Interceptor() {
              @Override
              public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
//                    包装响应体
                        .body(new ProgressResponseBody(response.body(),listener))
                        .build();
              }
            })
            .retryOnConnectionFailure(true)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .build();
    return httpClient;
  }

  /**
   * The file is not handed back to the caller; completion shows only as onProgress with isFinish
   * true, which fires once the copy loop reaches end of stream.
   */
  public void downloadAsync(final DownloadListener listener) {
    OkHttpClient client = createClient(listener);
    Request.Builder builder = new Request.Builder().url(url);
    Request request = builder.build();
    Call call = client.newCall(request);

    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        if (listener != null){
          listener.onError(e);
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        // A non-2xx reply never reaches the file; for example, a 404 is closed and reported as
        // IOException("HTTP 404").
        if (!response.isSuccessful()) {
          response.close();
          if (listener != null){
            listener.onError(new IOException("HTTP " + response.code()));
          }
          return;
        }
        try {
          DownloadRequest.saveResponse(DownloadRequest.this, response);
        } catch (IOException e) {
          if (listener != null){
            listener.onError(e);
          }
        }
      }
    });

    // Runs on the caller's thread right after enqueue, while the transfer runs on OkHttp's thread.
    if (listener != null){
      listener.onStart();
    }

  }

  /**
   * With no filePath, the name comes from Utils.getFileName(url) and is placed in the external
   * storage root, so a name of a.apk gives <external>/a.apk. Any existing file at the path is
   * deleted and recreated, so its content is replaced, not appended.
   */
  private File writeToFile(Response response) throws IOException{
    if (TextUtils.isEmpty(this.filePath)){
      String fileName = Utils.getFileName(url);
      this.filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
              + File.separator + fileName;
    }

    ResponseBody body = response.body();
    File file = new File(this.filePath);
    File parent = file.getParentFile();
    if (!parent.exists()){
      parent.mkdirs();
    }

    if(file.exists()){
      file.delete();
    }
    file.createNewFile();
    BufferedSource bufferedSource = body.source();
    FileOutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(file);
      byte[] cache = new byte[4096];
      int length;
      // Copies in chunks of at most 4096 bytes until read returns -1 at end of stream. Each read
      // goes through the ProgressResponseBody source, so each chunk fires onProgress.
      while ((length = bufferedSource.read(cache, 0, 4096))>0){
        outputStream.write(cache, 0, length);
      }
      outputStream.flush();
    } finally {
      if (outputStream != null){
        outputStream.close();
      }
      body.close();
    }
    return file;
  }

  /**
   * Blocks the calling thread. It returns the written file on success; for a non-2xx status or an
   * IOException, the listener gets onError and null is returned.
   */
  @WorkerThread
  public File downloadSync(final DownloadListener listener) {
    if (listener != null){
      listener.onStart();
    }
    OkHttpClient client = createClient(listener);
    Request.Builder builder = new Request.Builder().url(url);
    Request request = builder.build();
    Call call = client.newCall(request);
    try {
      try {
        Response response = call.execute();
        if (!response.isSuccessful()) {
          response.close();
          throw new IOException("HTTP " + response.code());
        }
        return writeToFile(response);
      } catch (IOException e) {
        if (listener != null){
          listener.onError(e);
        }
      }
    } catch (Throwable ignored) {
      // any other failure is swallowed and null is returned
    }
    return null;
  }

  /**
   * Each subscription starts a new async download. OkHttp reports -1 as the total when the length
   * is unknown, and the stream completes when the final read reports isFinish; onStart is ignored.
   */
  public Observable<Pair<Long, Long>> observeProgress() {
    return Observable.create(new ObservableOnSubscribe<Pair<Long, Long>>() {
      @Override
      public void subscribe(final ObservableEmitter<Pair<Long, Long>> observableEmitter) throws Exception {

        DownloadRequest.this.downloadAsync(new DownloadListener() {
          @Override
          public void onStart() {

          }

          @Override
          public void onProgress(long progress, long total,boolean isFinish) {
            if (observableEmitter != null){
              observableEmitter.onNext(new Pair<Long, Long>(progress, total));
              if (isFinish){
                observableEmitter.onComplete();
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {
            if (observableEmitter != null){
              observableEmitter.onError(throwable);
            }
          }
        });

      }
    });
  }



}
