/*
 * Holds an optional name together with either a single value or a list. Each constructor sets one
 * of data or list and leaves the other null.
 */
package unnamed;

import java.util.List;

public class KeyedData<T> {
  private String name;
  private T data;
  private List<?> list;

  public KeyedData(T data) {
    this.data = data;
  }

  public KeyedData(String name, T data) {
    this.name = name;
    this.data = data;
  }

  public KeyedData(List<?> list) {
    this.list = list;
  }

  public KeyedData(String name, List<?> list) {
    this.name = name;
    this.list = list;
  }

  public String getName() {
    return name;
  }

  public T getData() {
    return data;
  }

  public List<?> getList() {
    return list;
  }
}
