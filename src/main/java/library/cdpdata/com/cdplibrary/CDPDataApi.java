/*
 * Wraps a remote HTTP API and a motion liveness activity behind one shared instance. init must run
 * first: it builds the three Retrofit services, opens the default SharedPreferences and then calls
 * checkUser, which copies the account's API key, secret and per-interface app keys into static
 * fields of Constant. The OCR, real-name and face-compare calls read those keys, choosing between
 * two key sets by a line argument, and each network call reports its raw response text or an error
 * message through a CallBackListener. The two Group methods first upload a bitmap and then chain
 * into the matching call with the value the upload returned.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.net.ApiUrlService;
import library.cdpdata.com.cdplibrary.net.FileApiUrlService;
import library.cdpdata.com.cdplibrary.net.HomeUrlService;
import library.cdpdata.com.cdplibrary.util.Constant;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.SPUtil;
import library.cdpdata.com.cdplibrary.util.Settings;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CDPDataApi {

    /**
     * Created eagerly when the class loads; the private constructor leaves every field null until
     * init runs.
     */
    private static final CDPDataApi ourInstance = new CDPDataApi();

    private HomeUrlService mHomeUrlService;
    private ApiUrlService mApiUrlService;
    private FileApiUrlService mFileApiService;
    private Context mContext;
    private SharedPreferences mSharedPreference;

    public static CDPDataApi getInstance() {
        return ourInstance;
    }

    private CDPDataApi() {
    }

    /**
     * Call this before any other method: the services and mSharedPreference it assigns are read by
     * the other methods, and the mobile check it starts is what fills the keys in Constant. The
     * listener receives checkUser's outcome.
     */
    public void init(Context mContext, String mobile, CallBackListener listener) {
        this.mContext = mContext;
        mHomeUrlService = HomeUrlService.getApiService();
        mApiUrlService = ApiUrlService.getApiService();
        mFileApiService = FileApiUrlService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        // SPUtil must share this store, because startInteractiveActivity reads the voice flag
        // through SPUtil and the Settings values straight from mSharedPreference.
        SPUtil.init(mSharedPreference);
        checkUser(mobile, listener);
    }

    /**
     * 检验会员信息
     */
    public void checkUser(String mobile, CallBackListener callBackListener) {
        mApiUrlService.checkMembership(mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception here or in parsing, including a missing body, ends in the
                    // catch block with a fixed server-error message.
                    String backData = new String(response.body().bytes());
                    BaseModel baseModel = GsonUtils.getInstance().fromJson(backData, CheckUserModel.class);
                    if (baseModel != null && baseModel.data != null) {
                        // The key and secret are stored before they are checked, so an empty pair
                        // still replaces earlier values in Constant.
                        Constant.APISECRET = ((CheckUserModel) (baseModel.data)).apiSecret;
                        Constant.APIKEY = ((CheckUserModel) (baseModel.data)).apiKey;
                        // With a missing key or secret the listener is told of the failure and the
                        // method returns.
                        if (TextUtils.isEmpty(((CheckUserModel) (baseModel.data)).apiKey) || TextUtils.isEmpty(((CheckUserModel) (baseModel.data)).apiSecret)) {
                            callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                            return;
                        }
                        // At least one of the two product lists must be present; either may be
                        // null, and a null list is skipped below.
                        if (((CheckUserModel) (baseModel.data)).interfaceProductOne == null && ((CheckUserModel) (baseModel.data)).interfaceProductTwo == null) {
                            callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                            return;
                        }
                        if (((CheckUserModel) (baseModel.data)).interfaceProductOne != null) {
                            // The line-one list supplies the 1985 key and the line-one 1882 and
                            // 2061 keys; if an id repeats, the last entry wins, and an id that
                            // never appears leaves the earlier value in Constant.
                            for (InterfaceProduct interfaceProduct : ((CheckUserModel) (baseModel.data)).interfaceProductOne) {
                                if (interfaceProduct.interfaceId == 1985) {
                                    Constant.KEY1985 = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 1882) {
                                    Constant.KEY1882LINEONE = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 2061) {
                                    Constant.KEY2061LINEONE = interfaceProduct.appkey;
                                }
                            }
                        }
                        if (((CheckUserModel) (baseModel.data)).interfaceProductTwo != null) {
                            // The line-two list supplies only the line-two 1882 and 2061 keys; an
                            // id 1985 here is ignored.
                            for (InterfaceProduct interfaceProduct : ((CheckUserModel) (baseModel.data)).interfaceProductTwo) {
                                if (interfaceProduct.interfaceId == 1882) {
                                    Constant.KEY1882LINETWO = interfaceProduct.appkey;
                                }
                                if (interfaceProduct.interfaceId == 2061) {
                                    Constant.KEY2061LINETWO = interfaceProduct.appkey;
                                }
                            }
                        }
                        // Success is reported after the per-interface keys are copied.
                        callBackListener.onSuccess(backData);
                    } else {
                        // Reached when parsing yields null or no data object.
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Transport failures pass the Throwable's message straight through, unlike the
                // fixed text used when reading the reply fails.
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 身份证识别
     */
    public void callCardOcrApi(String imageUrl, CallBackListener callBackListener) {
        // Relies on KEY1985 having been filled by checkUser; the raw response text goes to the
        // listener without being parsed.
        mApiUrlService.callCardOcrApi(Constant.KEY1985, imageUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String backData = new String(response.body().bytes());
                    callBackListener.onSuccess(backData);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 身份证识别
     */
    public void callCardOcrGroupApi(Bitmap bitmap, CallBackListener callBackListener) {
        // The bitmap is turned into a file by ImageUtils.getOcrFile and sent as the multipart part
        // named data, under the same 1985 key as the OCR call.
        MultipartBody.Part file = FileApiUrlService.getMultipartBodyPart("data", ImageUtils.getOcrFile(bitmap));
        mFileApiService.imageUpload(Constant.KEY1985, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String backData = new String(response.body().bytes());
                    BaseModel baseModel = GsonUtils.getInstance().fromJson(backData, String.class);
                    // The upload's data field is passed on as imageUrl, so on success the listener
                    // hears only from callCardOcrApi; the upload's own reply is never delivered.
                    callCardOcrApi((String) baseModel.data, callBackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 实名认证
     */
    public void callRealNameAuthApi(String name, String idCardNo, int line, CallBackListener callBackListener) {
        String key = "";
        // line picks the 1882 key filled by checkUser: 1 for the line-one list, 2 for the line-two
        // list; any other value leaves key as the empty string.
        if (line == 1) {
            key = Constant.KEY1882LINEONE;
        } else if (line == 2) {
            key = Constant.KEY1882LINETWO;
        }
        mApiUrlService.callRealNameAuthApi(key, name, idCardNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String backData = new String(response.body().bytes());
                    callBackListener.onSuccess(backData);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 人脸比对
     */
    public void callImageCompareApi(String name, String idCardNo, String imageUrl, int line, CallBackListener callBackListener) {
        String key = "";
        // Same line rule as callRealNameAuthApi, but with the 2061 keys.
        if (line == 1) {
            key = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            key = Constant.KEY2061LINETWO;
        }
        mApiUrlService.callImageCompareApi(key, name, idCardNo, imageUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String backData = new String(response.body().bytes());
                    callBackListener.onSuccess(backData);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 人脸比对
     */
    public void callImageCompareGroupApi(String name, String idCardNo, Bitmap bitmap, int line, CallBackListener callBackListener) {
        // The upload uses the 2061 key for the chosen line, and callImageCompareApi then selects
        // the same key again from line.
        MultipartBody.Part file = FileApiUrlService.getMultipartBodyPart("data", ImageUtils.getOcrFile(bitmap));
        String key = "";
        if (line == 1) {
            key = Constant.KEY2061LINEONE;
        } else if (line == 2) {
            key = Constant.KEY2061LINETWO;
        }
        mFileApiService.imageUpload(key, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String backData = new String(response.body().bytes());
                    BaseModel baseModel = GsonUtils.getInstance().fromJson(backData, String.class);
                    // name, idCardNo and line are passed through unchanged, with the upload's data
                    // field as imageUrl, so one listener sees the final compare result.
                    callImageCompareApi(name, idCardNo, (String) baseModel.data, line, callBackListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBackListener.onFailure(throwable.getMessage());
            }
        });
    }

    /**
     * 存放模型文件
     */
    protected static final String MODEL_FILE_NAME = "SenseID_Motion_Liveness.model";

    /**
     * 存放序列号文件
     */
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";

    /**
     * Built once when the class is initialised, from the external storage directory at that time;
     * RESULT_PATH extends it with a subfolder.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";

    /**
     * 存放检测结果
     */
    protected static final String FILE_NAME = "motionLivenessResult";

    /**
     * 动作活体检测
     */
    public void startInteractiveActivity(Activity activity, Context context) {
        //读取语音播报开关
        boolean isVoiceOpen = (boolean) SPUtil.get("notice", true);
        // The voice flag comes from SPUtil key notice, true until setVoiceOpen stores otherwise.
        // The activity receives the key and secret stored by checkUser, so it should start only
        // after that call succeeded; its result returns to activity.onActivityResult with request
        // code 0.
        Intent intent = new Intent(activity, MotionLivenessActivity.class);
        intent.putExtra(Constant.APIKEYKEY, Constant.APIKEY);
        intent.putExtra(Constant.APISECRETKEY, Constant.APISECRET);
        // Difficulty and action sequence are read through Settings from mSharedPreference, which
        // is null until init has run.
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(context, mSharedPreference));
        intent.putExtra("extra_voice", isVoiceOpen);
        intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(context, mSharedPreference));
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 设置动作活体检测中的检测超时时间
     */
    public void setDetectTimeOut(long timeout) {
        // Forwarded unchanged to InteractiveLivenessApi's static setter; nothing is stored here.
        InteractiveLivenessApi.setDetectTimeout(timeout);
    }

    /**
     * 是否开启遮挡眉毛的检测
     */
    public void setBrowOcclusion(boolean browOcclusion) {
        InteractiveLivenessApi.setBrowOcclusion(browOcclusion);
    }

    /**
     * 是否开启语音播报
     */
    public void setVoiceOpen(boolean is) {
        // Stored under notice, the same key startInteractiveActivity reads with a default of true.
        SPUtil.put("notice", is);
    }

    /**
     * 设置检测难度等级
     */
    public void setDifficulty(String key) {
        // Stored through SPUtil under the key comlexity, as spelled here; nothing in this class
        // reads it back.
        SPUtil.put("comlexity", key);
    }

    /**
     * 设置检测序列
     */
    public void setDetectList(String key) {
        // Stored through SPUtil under detectList; like the difficulty, it is not read in this
        // class.
        SPUtil.put("detectList", key);
    }

}
