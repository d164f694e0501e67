/*
 * Builds one GLES20 program from vertex and fragment source in the constructor, so a current GL
 * context on the calling thread is needed when it is created and whenever its methods run. compile
 * turns each source into a shader handle or -1 and appends any compiler log to the shared log
 * text. Only when both stages compile are they attached and linked; a failed link leaves program
 * at -1 with the link log appended. After bind, the setters look up each uniform location once per
 * name and then reuse it from a map.
 */
package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;

// A GLSL program built from a vertex and a fragment shader; isCompiled and getLog() tell how the build went.
public final class GlShader {
    public final boolean isCompiled;
    public final int program;
    private String log = "";
    private final HashMap<String, Integer> uniforms = new HashMap<>();
    private final HashMap<String, Integer> attributes = new HashMap<>();

    public GlShader(String vertexShader, String fragmentShader) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // If either stage failed, the one that did compile is deleted so no handle is left over,
        // and no program is created.
        if (vertex == -1 || fragment == -1) {
            if (vertex != -1) GLES20.glDeleteShader(vertex);
            if (fragment != -1) GLES20.glDeleteShader(fragment);
            program = -1;
            isCompiled = false;
            return;
        }
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, vertex);
        GLES20.glAttachShader(id, fragment);
        GLES20.glLinkProgram(id);
        int[] status = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0);
        // A status of 0 means the link failed, so isCompiled reports false even though both stages
        // compiled.
        if (status[0] == 0) {
            log += GLES20.glGetProgramInfoLog(id);
            program = -1;
            isCompiled = false;
        } else {
            program = id;
            isCompiled = true;
        }
    }

    private int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // The stage name heads its info log, so the combined log shows which source failed,
            // e.g. "Fragment shader\n" followed by the driver's message.
            log += (type == GLES20.GL_VERTEX_SHADER ? "Vertex shader\n" : "Fragment shader\n")
                    + GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            return -1;
        }
        return shader;
    }

    public String getLog() {
        return log;
    }

    public void bind() {
        GLES20.glUseProgram(program);
    }

    public void unbind() {
        GLES20.glUseProgram(0);
    }

    public int getAttributeLocation(String name) {
        // A name the program lacks yields -1 from GL; that -1 is cached too, so the lookup is not
        // repeated.
        Integer location = attributes.get(name);
        if (location == null) {
            location = GLES20.glGetAttribLocation(program, name);
            attributes.put(name, location);
        }
        return location;
    }

    private int getUniformLocation(String name) {
        Integer location = uniforms.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(program, name);
            uniforms.put(name, location);
        }
        return location;
    }

    public void setUniformMatrix(String name, Matrix4 matrix) {
        // Uploads one 4x4 matrix from matrix.val in column-major order, since transpose is false;
        // the program must be bound first.
        GLES20.glUniformMatrix4fv(getUniformLocation(name), 1, false, matrix.val, 0);
    }

    public void setUniformi(String name, int value) {
        GLES20.glUniform1i(getUniformLocation(name), value);
    }
}
