package com.lordedor.pansy3d.engine.resourcemanager;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.common.CsMatrix;
import com.lordedor.pansy3d.engine.model.Transformation;
import com.lordedor.pansy3d.engine.scene.Camera;

import java.nio.FloatBuffer;

/**
 * A compiled shader program of the 3-D engine. The vertex shaders place the mesh (a plain one,
 * and ones that twist, roll or wipe it as the animation ratio goes from 0 to 1); the fragment
 * shaders draw the slide textures with the options the transition models set: cross fading to a
 * second texture, darkness, a shadow, a flat color, back faces and alpha.
 */
public class Shader {

    public static final int VS_TWIST = 0;
    public static final int FS_TWIST = 1;
    public static final int VS_WIPEOUT = 2;
    public static final int FS_WIPEOUT = 3;
    public static final int VS_BASIC = 4;
    public static final int FS_BASIC = 5;
    public static final int VS_ROLLING = 6;
    public static final int FS_ROLLING = 7;
    public static final int VS_TRANSITION = 8;
    public static final int FS_TRANSITION = 9;
    public static final int VS_PANEL = 10;
    public static final int FS_PANEL = 11;

    private static final String VS_HEAD =
            "uniform mat4 MVPMatrix;\n"
            + "uniform mediump float AniRatio;\n"
            + "uniform float ActualWidth;\n"
            + "attribute vec3 Position;\n"
            + "attribute vec2 TextureCoord;\n"
            + "varying vec2 vTexCoord;\n";

    private static final String VS_PLAIN = VS_HEAD
            + "void main() {\n"
            + "  vTexCoord = TextureCoord;\n"
            + "  gl_Position = MVPMatrix * vec4(Position, 1.0);\n"
            + "}\n";

    /** Turns each row around the vertical axis, more towards the top, as the ratio grows. */
    private static final String VS_TWIST_SRC = VS_HEAD
            + "void main() {\n"
            + "  vTexCoord = TextureCoord;\n"
            + "  float a = AniRatio * 3.14159 * (1.0 - TextureCoord.y);\n"
            + "  vec3 p = vec3(Position.x * cos(a) - Position.z * sin(a), Position.y,\n"
            + "                Position.x * sin(a) + Position.z * cos(a));\n"
            + "  gl_Position = MVPMatrix * vec4(p, 1.0);\n"
            + "}\n";

    /** Rolls the page up from the right edge around a cylinder as the ratio grows. */
    private static final String VS_ROLLING_SRC = VS_HEAD
            + "void main() {\n"
            + "  vTexCoord = TextureCoord;\n"
            + "  vec3 p = Position;\n"
            + "  float width = max(ActualWidth, 1.0);\n"
            + "  float r = width * 0.08;\n"
            + "  float edge = 1.0 - AniRatio;\n"
            + "  if (TextureCoord.x > edge) {\n"
            + "    float theta = (TextureCoord.x - edge) * width / r;\n"
            + "    float x0 = p.x - (TextureCoord.x - edge) * width;\n"
            + "    p.x = x0 + r * sin(theta);\n"
            + "    p.z = p.z + r * (1.0 - cos(theta));\n"
            + "  }\n"
            + "  gl_Position = MVPMatrix * vec4(p, 1.0);\n"
            + "}\n";

    private static final String FS_HEAD =
            "precision mediump float;\n"
            + "uniform sampler2D Sampler;\n"
            + "uniform sampler2D Sampler2;\n"
            + "uniform float TextureAlpha;\n"
            + "uniform int UseTextureAlpha;\n"
            + "uniform float Darkness;\n"
            + "uniform int UseDarkness;\n"
            + "uniform int UseColor;\n"
            + "uniform int Flag;\n"
            + "uniform float AniRatio;\n"
            + "uniform int ShadowOn;\n"
            + "uniform int BackFace;\n"
            + "varying vec2 vTexCoord;\n";

    private static final String FS_BODY =
            "  vec2 tc = vTexCoord;\n"
            + "  if (BackFace == 1) tc.x = 1.0 - tc.x;\n"
            + "  vec4 c = texture2D(Sampler, tc);\n"
            + "  if (Flag == 1) c = mix(c, texture2D(Sampler2, tc), AniRatio);\n"
            + "  if (UseColor == 1) c = vec4(0.0, 0.0, 0.0, 1.0);\n"
            + "  if (UseDarkness == 1) c.rgb = c.rgb * Darkness;\n"
            + "  if (ShadowOn == 1) c.rgb = c.rgb * 0.8;\n"
            + "  if (UseTextureAlpha == 1) c.a = c.a * TextureAlpha;\n"
            + "  gl_FragColor = c;\n";

    private static final String FS_PLAIN = FS_HEAD + "void main() {\n" + FS_BODY + "}\n";

    /** Wipes the slide away from the left edge as the ratio grows. */
    private static final String FS_WIPEOUT_SRC = FS_HEAD
            + "void main() {\n"
            + "  if (vTexCoord.x < AniRatio) discard;\n"
            + FS_BODY
            + "}\n";

    private int program;
    private final int positionLocation;
    private final int texCoordLocation;
    private final int mvpLocation;
    private final float[] mvp = new float[16];
    private final float[] tmp = new float[16];

    public Shader(int vertexShaderId, int fragmentShaderId) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexSource(vertexShaderId));
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource(fragmentShaderId));
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        positionLocation = GLES20.glGetAttribLocation(program, "Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "TextureCoord");
        mvpLocation = GLES20.glGetUniformLocation(program, "MVPMatrix");
    }

    private static String vertexSource(int id) {
        switch (id) {
        case VS_TWIST:
            return VS_TWIST_SRC;
        case VS_ROLLING:
            return VS_ROLLING_SRC;
        default:
            return VS_PLAIN;
        }
    }

    private static String fragmentSource(int id) {
        return id == FS_WIPEOUT ? FS_WIPEOUT_SRC : FS_PLAIN;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    /** Makes this program current and enables its vertex attributes. */
    public void beginRender() {
        GLES20.glUseProgram(program);
        if (positionLocation >= 0) {
            GLES20.glEnableVertexAttribArray(positionLocation);
        }
        if (texCoordLocation >= 0) {
            GLES20.glEnableVertexAttribArray(texCoordLocation);
        }
    }

    /** Points the program's attributes at the mesh and lets the mesh set its own. */
    public void bindMesh(Mesh mesh) {
        if (positionLocation >= 0) {
            mesh.linkVertexPointer(positionLocation);
        }
        if (texCoordLocation >= 0) {
            mesh.linkTextureCoordPointer(texCoordLocation);
        }
        mesh.onLinkAttrib(this);
        mesh.onLinkUniform(this);
    }

    /**
     * Sets the model-view-projection matrix from the camera and the model's transformation (and
     * an extra model matrix applied first, when given).
     */
    public void bindTransformation(Transformation transformation, Camera camera, CsMatrix extra) {
        android.opengl.Matrix.multiplyMM(tmp, 0, camera.mMatView.mat, 0, transformation.getMatrix().mat, 0);
        if (extra != null) {
            android.opengl.Matrix.multiplyMM(mvp, 0, tmp, 0, extra.mat, 0);
            System.arraycopy(mvp, 0, tmp, 0, 16);
        }
        android.opengl.Matrix.multiplyMM(mvp, 0, camera.mMatProjection.mat, 0, tmp, 0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
    }

    /** Binds the texture to the unit (0 for Sampler, 1 for Sampler2). */
    public void bindTexture(Texture texture, int unit) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture != null ? texture.mTextureId : 0);
        GLES20.glUniform1i(getUniformLocation(unit == 0 ? "Sampler" : "Sampler2"), unit);
    }

    public void bindTexture(Texture texture) {
        bindTexture(texture, 0);
    }

    /** Disables the program's vertex attributes. */
    public void endRender() {
        if (positionLocation >= 0) {
            GLES20.glDisableVertexAttribArray(positionLocation);
        }
        if (texCoordLocation >= 0) {
            GLES20.glDisableVertexAttribArray(texCoordLocation);
        }
    }

    /** Points the attribute at the buffer of values, size values per vertex. */
    public static void bindAttrib(int location, int size, FloatBuffer buffer) {
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glEnableVertexAttribArray(location);
    }

    public void setUniform1i(int location, int value) {
        GLES20.glUniform1i(location, value);
    }

    public void setUniform1f(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    /** Deletes the program. */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
