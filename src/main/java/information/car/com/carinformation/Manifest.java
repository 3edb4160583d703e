package information.car.com.carinformation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * A generated permission name prefixed with the application package.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "information.car.com.carinformation.permission.JPUSH_MESSAGE";
  }
}
