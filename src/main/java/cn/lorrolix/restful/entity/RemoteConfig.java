/*
 * Holds a named setting whose value is kept as a string, so whoever reads it must parse typed
 * values; GetRemoteConfigResp reads lists of these.
 */
package cn.lorrolix.restful.entity;

/**
 * A remote setting (table of URL_REMOTE_CONFIG): a name and its value.
 */
public class RemoteConfig {

	private Integer id;
	private String name;
	/**
	 * Null when the server sent no value, so callers must check before parsing.
	 */
	private String value;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "RemoteConfig{" + "id=" + id + ", " + "name=" + name + ", " + "value=" + value + "}";
	}

}
