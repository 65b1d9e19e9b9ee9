/*
 * Loads room messaging data for the UI through RxJava calls on the RoomReposity that
 * ReposityManager supplies. fetchAllPrices and loadTransfers push their results into the two
 * LiveData fields, and reportWhisperStatistics only sends a report and ignores the reply. In all
 * three, an error is printed to the stack trace and nothing else, so observers get no update when
 * a request fails. The current user id is taken from UserInfoManager at the moment each call is
 * made.
 */
package com.fenrinor.bottommsg;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenrinor.datasource.ReposityManager;
import com.meldenix.vm.BaseViewModel;
import com.galmeto.base.been.TransBean;
import com.galmeto.base.been.UsepropConfigModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SendMessageViewModel extends BaseViewModel {
    public static final String FLAG_NO = "0";
    public static final String FLAG_YES = "1";

    /**
     * Updated with setValue, so it has to be written on the main thread.
     */
    public MutableLiveData<UsepropConfigModel> usePropConfigLiveData = new MutableLiveData<>();
    public MutableLiveData<List<TransBean>> transferListLiveData = new MutableLiveData<>();

    public SendMessageViewModel(@NonNull Application application) {
        super(application);
    }

    public SendMessageViewModel(@NonNull Application application, @Nullable Bundle savedInstanceState) {
        super(application, savedInstanceState);
    }
    /**
     * CheckResult is suppressed because the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public void reportWhisperStatistics(String targetId){
        // The success value is ignored; only the request itself matters.
        ReposityManager.getInstance().getReposity(RoomReposity.class).whisperStatistics(UserInfoManager.INSTANCE.getUserId(),targetId)
               .subscribe(new Consumer<Object>() {
                   @Override
                   public void accept(Object o) throws Exception {

                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                       throwable.printStackTrace();
                   }
               });
    }


    @SuppressLint("CheckResult")
    public void fetchAllPrices(){
        // observeOn moves delivery to the main thread, as setValue below requires.
        ReposityManager.getInstance().getReposity(RoomReposity.class).getallprice(UserInfoManager.INSTANCE.getUserId())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UsepropConfigModel>() {
                    @Override
                    public void accept(UsepropConfigModel usepropConfigModel) throws Exception {
                        usePropConfigLiveData.setValue(usepropConfigModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void loadTransfers(){
        // There is no observeOn here, so chooseTransfer's stream has to deliver on the main thread
        // for setValue to be allowed.
        ReposityManager.getInstance().getReposity(RoomReposity.class).chooseTransfer()
                .subscribe(new Consumer<List<TransBean>>() {
                    @Override
                    public void accept(List<TransBean> list) throws Exception {
                        transferListLiveData.setValue(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

}
