/*
 * Holds process-wide values that other classes read and write as statics. In onCreate it starts
 * the image libraries and the chat helpers before any screen runs.
 */
package information.car.com.carinformation.service;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.UUID;

import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.server.utils.RongGenerate;

/**
 * 应用入口：全局变量与图片库初始化
 */
public class TApplication extends Application {
    /**
     * 每次请求携带的随机数，进程内不变
     */
    public static String RANDOM = UUID.randomUUID().toString().replace("-", "");
    /**
     * 当前选择的城市
     */
    public static String ALLCITY = "";
    /**
     * 从首页二级菜单进入车源时为1
     */
    public static int ISBACK = 0;
    /**
     * 钱包余额
     */
    public static String WALLET = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives Universal Image Loader its default configuration. BannerImageLoader and
        // SimpleLoader use this singleton, so it has to be initialised first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Sets Fresco to use buffer memory for its memory chunks.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        SealUserInfoManager.init(this);
        RongGenerate.init(this);
    }
}
