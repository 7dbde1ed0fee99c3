package com.tf.base;

/**
 * ビルド対象の環境等による値の違いを提供するクラス
 */
public final class BuildConst {

    /**
     * TFS製品にコンパイルするかどうか
     */
    public static int TFS_PRODUCT_TYPE = 1;

    /** MotionProviderの具象クラス */
    public static final String MOTION_PROVIDER_CLASS = null;

    /**
     * AndroidBeamCallbackの具象クラス
     */
    public static final String ANDROID_BEAM_CALLBACK_CLASS = null;

    /**
     * ELRear用GraphicsDecoratorImplの具象クラス名
     */
    public static final String REAR_GD_IMPL = null;

    /**
     * ServiceHandlerの実装クラスの名前のリスト。
     */
    public static final String[] SERVICE_HANDLER_CLAZZ = null;

    /**
     * ボリュームライセンスのvendor情報
     */
    public static final String VOLUME_LICENSE_VENDOR = null;
    /**
     * ボリュームライセンスのモデル情報
     */
    public static final String VOLUME_LICENSE_MODEL = null;
}
