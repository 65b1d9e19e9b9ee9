/*
 * Loads remote resource data once the app config arrives and answers lookups from it. init
 * registers a listener whose onAppConfigGet runs load, which collects the ConfigReposity remoteres
 * flow into remoteResList and then the getResources flow into mResourcesModel, firing preLoadCall
 * and loadStLinc on each emission. getRemoteRes scans the stored list by module key and resource
 * key prefix, and puts EnvironmentConfig.STATIC in front of the matched url.
 */
package com.galmeto.base.helper

import android.util.Log
import com.fenrinor.datasource.ReposityManager
import com.galmeto.base.been.LoginModel
import com.galmeto.base.been.RemoteRes
import com.galmeto.base.been.ResourcesModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.service.ConfigReposity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PreLoadResHelper {
    private val TAG= "PreLoadResHelper"
    @Volatile
    private var remoteResList:ArrayList<RemoteRes> = ArrayList();
    var preLoadCall:(()->Unit)?=null
    var loadStLinc:(()->Unit)?=null
    var mResourcesModel:ResourcesModel?=null
    fun init(){
        AppStateDistribute.addListener(object :AppStateDistribute.UserStateListener{
            override fun onAppConfigGet() {
                load()
            }

            override fun onUserInfoChange() {
            }

            override fun onUserLogin(user: LoginModel) {
            }

            override fun onUserLoginOut(user: LoginModel) {
            }

        })
    }
   fun load(){
       // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so both callbacks
       // fire off the main thread; the resources flow is collected only after the remoteres flow
       // completes or throws.
       GlobalScope.launch {
           try {
               var remoteres =
                   ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
                       .remoteres()
               remoteres.collect {
                   remoteResList = ArrayList(it)
                   preLoadCall?.invoke()
                   preLoad();
               }
           }catch (e:Exception){
               e.printStackTrace()
               Log.d(TAG, "remoteres fial "+  e.message)
           }
           try {
               var resources = ReposityManager.getInstance().getReposity(ConfigReposity::class.java).getResources();
               resources.collect {
                   mResourcesModel=it
                   loadStLinc?.invoke();
               }
           }catch (e:Exception){
               e.printStackTrace()
           }
       }
    }
    fun preLoad(){
    }

    // The last matching entry wins
    fun getRemoteRes(module: RemoteResModule,key:String):String{
        // load is asynchronous, so this call still scans the empty list and returns an empty
        // string.
        if(remoteResList.isEmpty()){
            load()
        }
        var result = ""
        for (item in remoteResList) {
            if(module.getModuleKey().equals(item.module)){
                for(ites in item.resource){
                    // Prefix match: key bixin also matches resKeys bixin_room and bixin_small, so
                    // whichever of them comes last is returned.
                    if(ites.resKey.startsWith(key)){
                        result = EnvironmentConfig.STATIC  +ites.url
                    }
                }
            }
        }
        return result;
    }
}
