/*
 * Holds three string settings taken from a map and renders them as text. The constructor fills
 * each field through ArrayUtils.getOrDefault with a fixed decoded key. toString joins fixed labels
 * with the three values, where a null field appends "null", and returns what Strings.buildString
 * makes of the builder.
 */
package nc.renaelcrepus.app.util;

import java.util.Map;

/**
 * 凭据数据实体类
 */
public class Credentials {

    public String token;
    public String secret;
    public String endpoint;

    /**
     * 构造函数
     *
     * @param map 包含配置数据的 Map
     */
    public Credentials(Map<String, ?> map) {
        // Each field uses its own decoded key; the second argument is null for all three.
        this.token = ArrayUtils.getOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.secret = ArrayUtils.getOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.endpoint = ArrayUtils.getOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.token);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.secret);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.endpoint);

        return Strings.buildString(new byte[]{}, new byte[]{}, sb);
    }

    public String getSecret() {
        return secret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getToken() {
        return token;
    }
}
