/*
 * Builds a multipart/form-data POST from form parameters and files and sends it with OkHttp,
 * reporting upload progress. The client comes from the Renovace configuration, with an added
 * interceptor that wraps each request body in a ProgressRequestBody. All events go through
 * forwardingListener, which reads the listener field at call time, so the interceptor created in
 * the constructor always reports to whichever listener the latest uploadAsync or uploadSync
 * stored. url, formParams, fileInputs and listener are mutable fields shared by every call on the
 * instance.
 */
package com.quararen.renovace2.request.upload;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.config.Config;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadRequest {

  /**
   * Names one file part. When both file and filePath are set, buildCall uses file; both
   * constructors overwrite the default mediaType with their argument.
   */
  public static class FileInput {

    //    表单参数名
    public String fieldName;

    //    文件对象
    public File file;

    //文件路径
    public String filePath;

    //    文件类型
    public MediaType mediaType = MediaType.parse("multipart/form-data");

    public FileInput(String filePath, String fieldName, MediaType mediaType) {
      this.filePath = filePath;
      this.fieldName = fieldName;
      this.mediaType = mediaType;
    }

    public FileInput(File file, String fieldName, MediaType mediaType) {
      this.file = file;
      this.fieldName = fieldName;
      this.mediaType = mediaType;
    }
  }

  public String url;
  public Map<String, String> formParams;
  /**
   * A HashSet with no equals override, so the same object added twice is kept once. The order of
   * parts in the body is not the order in which they were added.
   */
  public Set<FileInput> fileInputs;
  public OkHttpClient client;
  public UploadListener listener;

  //  UploadListener转发器
  public UploadListener forwardingListener = new UploadListener() {
    @Override
    public void onProgress(long progress, long total, boolean isFinished) {
      if (getListener() != null) {
        getListener().onProgress(progress, total, isFinished);
      }
    }

    @Override
    public void onError(Throwable throwable) {
      if (getListener() != null) {
        getListener().onError(throwable);
      }
    }

    @Override
    public void onStart() {
      if (getListener() != null) {
        getListener().onStart();
      }
    }

    @Override
    public void onResponse(Response response) throws IOException {
      if (getListener() != null) {
        getListener().onResponse(response);
      }
    }
  };

  /**
   * When Renovace gives no client, client stays null and createClient builds a default one for
   * each call.
   */
  public UploadRequest(Class<? extends Config> config) {
//    从Renovace中获取配置好的OkhttpClient
    client = Renovace.getOkHttpClient(config);
    if (client != null) {
      client = client.newBuilder()
//          添加请求拦截器，监听上传进度
              .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain)
                        throws IOException {
                  Request request = chain.request();
                  return chain.proceed(request.newBuilder()
                          .method(request.method(),
                                  new ProgressRequestBody(request.body(), getForwardingListener()))
                          .build());
                }
              })
              .connectTimeout(5000, TimeUnit.MILLISECONDS)
              .build();
    }

  }

  /**
   * Returns the configured client, or otherwise a new client with the same progress interceptor.
   */
  private OkHttpClient createClient() {
    if (client != null) {
      return client;
    }
    return new OkHttpClient.Builder()
//          添加请求拦截器，监听上传进度
            .addInterceptor(new Interceptor() {
              @Override
              public Response intercept(Chain chain)
                      throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder()
                        .method(request.method(),
                                new ProgressRequestBody(request.body(), getForwardingListener()))
                        .build());
              }
            })
            .retryOnConnectionFailure(true)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .build();
  }

  public UploadRequest setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * A repeated key replaces the earlier value, so only one form part per key is sent.
   */
  public UploadRequest addParam(String key, String value) {
    if (formParams == null) {
      formParams = new HashMap<>();
    }
    formParams.put(key, value);
    return this;
  }

  public UploadRequest addFile(FileInput input) {
    if (fileInputs == null) {
      fileInputs = new HashSet<>();
    }
    fileInputs.add(input);
    return this;
  }

  /**
   * 执行上传操作，并监听进度
   */
  public void uploadAsync(UploadListener listener) {
    // Overwrites the shared listener, so a second upload on the same instance redirects progress
    // from the first.
    this.listener = listener;
    if (getForwardingListener() != null) {
      getForwardingListener().onStart();
    }
    Call call = buildCall();
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        if (getForwardingListener() != null) {
          getForwardingListener().onError(e);
        }
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The response is handed over unclosed, so the listener owns it; the observeProgress
        // listener closes it.
        getForwardingListener().onResponse(response);
      }
    });
  }

  /**
   * 监听进度
   */
  public Observable<Pair<Long, Long>> observeProgress() {
    // Each subscription starts a new upload and replaces the instance listener. The stream emits
    // (written, total) pairs and completes when the finished flag is set. Errors are dropped once
    // the subscriber has disposed.
    return Observable.create(new ObservableOnSubscribe<Pair<Long, Long>>() {
      @Override
      public void subscribe(
              final ObservableEmitter<Pair<Long, Long>> observableEmitter)
              throws Exception {
        uploadAsync(new UploadListener() {
          @Override
          public void onProgress(long progress, long total, boolean isFinished) {
            if (observableEmitter != null) {
              observableEmitter.onNext(new Pair<Long, Long>(progress, total));
              if (isFinished) {
                observableEmitter.onComplete();
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {
            if (observableEmitter != null && !observableEmitter.isDisposed()) {
              observableEmitter.onError(throwable);
            }
          }

          @Override
          public void onStart() {

          }

          @Override
          public void onResponse(Response response) {
            response.close();
          }


        });
      }
    });
  }

  /**
   * Blocks the calling thread. The caller must close the returned response, and an IOException
   * propagates to the caller without reaching the listener's onError.
   */
  @WorkerThread
  public Response uploadSync(UploadListener listener) throws IOException {
    this.listener = listener;
    if (getForwardingListener() != null) {
      getForwardingListener().onStart();
    }
    Call call = buildCall();
    return call.execute();
  }

  /**
   * Form parameters are added first, then files. A file is skipped when it has no file or path,
   * when it does not exist, or when fieldName is empty. FileInput with path /sdcard/a.jpg and
   * field avatar becomes part avatar with filename a.jpg. If no part is left, OkHttp's
   * MultipartBody.Builder.build throws IllegalStateException.
   */
  private Call buildCall() {
    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
    bodyBuilder.setType(MultipartBody.FORM);
    if (formParams != null) {
      for (Map.Entry<String, String> entry : formParams.entrySet()) {
        bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
      }
    }

    File file;
    if (fileInputs != null) {
      for (FileInput fileInput : fileInputs) {
        if (fileInput.file != null) {
          file = fileInput.file;
        } else {
          if (TextUtils.isEmpty(fileInput.filePath)) {
            file = null;
          } else {
            file = new File(fileInput.filePath);
          }
        }

        if (file == null || !file.exists()) {
          continue;
        }
        if (TextUtils.isEmpty(fileInput.fieldName)) {
          continue;
        }
//        添加文件
        bodyBuilder.addFormDataPart(fileInput.fieldName, file.getName(),
                RequestBody.create(fileInput.mediaType, file));
      }
    }

    MultipartBody multipartBody = bodyBuilder.build();
    Request.Builder requestBuilder = new Request.Builder()
            .url(url).post(multipartBody);
    return createClient().newCall(requestBuilder.build());
  }

  public UploadListener getListener() {
    return listener;
  }


  public UploadListener getForwardingListener() {
    return forwardingListener;
  }
}
