package unnamed;

public class KalmanOrientationFilter {

  private long timestamp;
  private int deltaSampleCount;
  private float averageDeltaTime;
  private boolean initialized;
  private boolean paused;
  private double[] rotationMatrix = new double[16];
  private Matrix3 orientation = new Matrix3();
  private Matrix3 lastMotion = new Matrix3();
  private Matrix3 covariance = new Matrix3();
  private Matrix3 processNoise = new Matrix3();
  private Matrix3 measurementNoise = new Matrix3();
  private Matrix3 accelNoise = new Matrix3();
  private Matrix3 innovationCovariance = new Matrix3();
  private Matrix3 measurementJacobian = new Matrix3();
  private Matrix3 kalmanGain = new Matrix3();
  private Vector3 innovation = new Vector3();
  private Vector3 measuredAccel = new Vector3();
  private Vector3 predictedAccel = new Vector3();
  private Vector3 scaledGyro = new Vector3();
  private Vector3 correction = new Vector3();
  private Vector3 gravity = new Vector3();
  private Vector3 north = new Vector3();
  private final Vector3 lastRotation = new Vector3();
  private double prevDrawCost = 0.0;
  private double drawCost = 0.0;
  private boolean started = false;
  private boolean averageDeltaValid = false;
  private Matrix3 predictionMotion = new Matrix3();
  private Matrix3 predictedOrientation = new Matrix3();
  private Vector3 predictionVector = new Vector3();
  private Matrix3 tempMatrix0 = new Matrix3();
  private Matrix3 updatedOrientation = new Matrix3();
  private Matrix3 scaledProcessNoise = new Matrix3();
  private Matrix3 perturbationMatrix = new Matrix3();
  private Matrix3 perturbedOrientation = new Matrix3();
  private Matrix3 tempMatrix1 = new Matrix3();
  private Matrix3 tempMatrix2 = new Matrix3();
  private Matrix3 tempMatrix3 = new Matrix3();
  private Vector3 perturbedPrediction = new Vector3();
  private Vector3 jacobianColumn = new Vector3();
  private Vector3 perturbation = new Vector3();
  private Vector3 tempVector1 = new Vector3();
  private Vector3 tempVector2 = new Vector3();
  private Vector3 tempVector3 = new Vector3();
  private Vector3 tempVector4 = new Vector3();
  private Vector3 tempVector5 = new Vector3();
  private Matrix3 tempMatrix4 = new Matrix3();
  private Matrix3 tempMatrix5 = new Matrix3();
  private Matrix3 tempMatrix6 = new Matrix3();
  private Matrix3 tempMatrix7 = new Matrix3();
  private Matrix3 tempMatrix8 = new Matrix3();
  private Matrix3 transposedMotion = new Matrix3();
  private Matrix3 propagatedCovariance = new Matrix3();
  private Matrix3 measurementRotation = new Matrix3();
  private Matrix3 tempMatrix9 = new Matrix3();
  private RotationEstimator kalmanFilter = new RotationEstimator();

  public KalmanOrientationFilter() {
    reset();
  }

  private void recalculateDeltaTime(float deltaTime) {
    if (!started) {
      deltaSampleCount = 1;
      averageDeltaTime = deltaTime;
      started = true;
      return;
    } else {
      // 动态加权平均
      averageDeltaTime = 0.95f * averageDeltaTime + (1.0f - 0.95f) * deltaTime;
      deltaSampleCount++;
      if (deltaSampleCount > 10.0f) {
        averageDeltaValid = true;
      }
    }
  }

  private void recalcWeight(double costMetric) {
    double costDelta = Math.abs(costMetric - prevDrawCost);
    prevDrawCost = costMetric;

    drawCost = drawCost * 0.5 + costDelta * 0.5;

    // 根据变化量动态计算测量噪声权重
    double weight = 0.75 + 6.25 * (drawCost / 0.15);
    weight = Math.min(7.0, weight);
    accelNoise.setDiagonal(weight * weight);
  }

  private void slopOfPointMatrix() {
    // 转置后乘积
    lastMotion.transposeInto(transposedMotion);
    Matrix3.multiply(covariance, transposedMotion, propagatedCovariance);
    Matrix3.multiply(lastMotion, propagatedCovariance, covariance);
    lastMotion.setIdentity();
  }

  private double[] toMatrix4(Matrix3 matrix) {
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        rotationMatrix[j * 4 + i] = matrix.get(i, j);
      }
    }

    rotationMatrix[3] = rotationMatrix[7] = rotationMatrix[11] = rotationMatrix[12] =
        rotationMatrix[13] = rotationMatrix[14] = 0;
    rotationMatrix[15] = 1;

    return rotationMatrix;
  }

  private void rotationBetweenTwo(Matrix3 rotationMatrix, Vector3 p) {
    // 计算旋转矩阵与重力向量的乘积，得到预测向量
    Matrix3.multiplyVector(rotationMatrix, gravity, predictedAccel);

    // 计算预测向量与测量向量之间的旋转
    KalmanOrientationFilter.this.kalmanFilter.computeRotation(predictedAccel, measuredAccel, measurementRotation);

    // 将该旋转转换为向量
    KalmanOrientationFilter.this.kalmanFilter.toVector(measurementRotation, p);
  }

  /**
   * 获取旋转矩阵（根据最近的角速度和时间增量）。
   * <p>
   * 此方法将最近一次的角速度向量乘以负的时间增量，计算得到一个旋转矩阵，与当前姿态相乘后转换为 4x4 矩阵数组。
   *
   * @param timeOffset 时间增量
   * @return 转换后的 4x4 旋转矩阵数组
   */
  public double[] getRotation(double timeOffset) {
    // 复制并调整旋转向量
    Vector3 scale = predictionVector;
    scale.set(lastRotation);
    scale.scale(-timeOffset);

    // 根据旋转向量计算旋转矩阵
    Matrix3 rotationMatrix = predictionMotion;
    MatrixUtils.rotationToMatrix(scale, rotationMatrix);

    // 将计算出的旋转矩阵与当前姿态矩阵相乘，得到最终旋转矩阵temp
    Matrix3 temp = predictedOrientation;
    Matrix3.multiply(rotationMatrix, orientation, temp);

    // 将最终的旋转矩阵转换为 4x4 矩阵数组
    return toMatrix4(temp);
  }

  /**
   * 更新角速度数据。
   * 此方法同步方法，根据角速度和时间差更新姿态预测及协方差。
   *
   * @param gyro 角速度向量。
   * @param delayDuration 传感器数据的时间戳，用于计算时间差。
   */
  public synchronized void update(Vector3 gyro, long delayDuration) {
    // 计算与上一次更新之间的时间差
    long previousTimestamp = KalmanOrientationFilter.this.timestamp;
    if (previousTimestamp != 0) {
      long elapsed = delayDuration - previousTimestamp;
      float deltaTime = (float) elapsed * 1.0E-9f;

      if (deltaTime > 0.04f) {
        if (averageDeltaValid) {
          // 时间差过大时使用平均时间差
          deltaTime = averageDeltaTime;
        } else {
          deltaTime = 0.01f;
        }
      } else {
        recalculateDeltaTime(deltaTime);
      }

      // 由角速度计算本次旋转并更新姿态
      scaledGyro.set(gyro);
      scaledGyro.scale(-deltaTime);
      MatrixUtils.rotationToMatrix(scaledGyro, lastMotion);
      updatedOrientation.set(orientation);
      Matrix3.multiply(lastMotion, orientation, updatedOrientation);
      orientation.set(updatedOrientation);
      slopOfPointMatrix();
      scaledProcessNoise.set(processNoise);
      scaledProcessNoise.scale(deltaTime * deltaTime);
      covariance.add(scaledProcessNoise);
    }

    // 更新时间戳和最后的角速度
    KalmanOrientationFilter.this.timestamp = delayDuration;
    lastRotation.set(gyro);
  }

  public synchronized void reset() {
    // 重置时间戳
    timestamp = 0;

    // 初始化矩阵为单位矩阵，表示没有旋转
    orientation.setIdentity();
    lastMotion.setIdentity();

    // 初始化滤波器的协方差矩阵和噪声矩阵为零矩阵，并设置对角线元素为预设值
    covariance.setZero();
    covariance.setDiagonal(25.0);

    processNoise.setZero();
    processNoise.setDiagonal(1.0);

    measurementNoise.setZero();
    measurementNoise.setDiagonal(0.0625);

    accelNoise.setZero();
    accelNoise.setDiagonal(0.5625);

    // 初始化中间矩阵
    innovationCovariance.setZero();
    measurementJacobian.setZero();
    kalmanGain.setZero();

    // 初始化向量，gravity表示重力向量，north表示北向
    innovation.setZero();
    measuredAccel.setZero();
    predictedAccel.setZero();
    scaledGyro.setZero();
    correction.setZero();

    gravity.set(0.0, 0.0, 9.81);
    north.set(0.0, 1.0, 0.0);

    // 重置状态标志
    initialized = false;
    paused = false;
  }

  /**
   * 测量方法，用于更新传感器数据。
   * 此方法同步地接收传感器向量，通过一系列矩阵和向量运算来更新旋转矩阵和其他相关状态。
   *
   * @param accel 接收的传感器向量，用于获取设备的方向信息。
   * @param sensorTimestamp 传感器数据的时间戳。
   */
  public synchronized void onMeasurement(Vector3 accel, long sensorTimestamp) {
    measuredAccel.set(accel);
    recalcWeight(measuredAccel.length());
    if (initialized) {
      rotationBetweenTwo(orientation, innovation);
      for (int i = 0; i < 3; i++) {
        Vector3 column = perturbation;
        column.setZero();
        column.set(i, 1.0E-7);
        MatrixUtils.rotationToMatrix(column, perturbationMatrix);
        Matrix3.multiply(perturbationMatrix, orientation, perturbedOrientation);
        rotationBetweenTwo(perturbedOrientation, perturbedPrediction);
        Vector3.sub(innovation, perturbedPrediction, jacobianColumn);
        jacobianColumn.scale(1.0E7);
        measurementJacobian.setColumn(i, jacobianColumn);
      }

      measurementJacobian.transposeInto(tempMatrix1);
      Matrix3.multiply(covariance, tempMatrix1, tempMatrix2);
      Matrix3.multiply(measurementJacobian, tempMatrix2, tempMatrix3);
      Matrix3.add(tempMatrix3, accelNoise, innovationCovariance);
      innovationCovariance.invertInto(tempMatrix1);

      measurementJacobian.transposeInto(tempMatrix2);
      Matrix3.multiply(tempMatrix2, tempMatrix1, tempMatrix3);
      Matrix3.multiply(covariance, tempMatrix3, kalmanGain);
      Matrix3.multiplyVector(kalmanGain, innovation, correction);
      Matrix3.multiply(kalmanGain, measurementJacobian, tempMatrix1);

      tempMatrix2.setIdentity();
      tempMatrix2.subtract(tempMatrix1);
      Matrix3.multiply(tempMatrix2, covariance, tempMatrix1);
      covariance.set(tempMatrix1);
      MatrixUtils.rotationToMatrix(correction, lastMotion);
      Matrix3.multiply(lastMotion, orientation, orientation);
      slopOfPointMatrix();
    } else {
      // 根据重力向量和测量向量初始化姿态
      KalmanOrientationFilter.this.kalmanFilter.computeRotation(gravity, measuredAccel, orientation);
      initialized = true;
    }
  }

  public boolean isInitialized() {
    return initialized;
  }
}
