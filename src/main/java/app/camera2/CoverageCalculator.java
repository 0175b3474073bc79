/*
 * Estimates how far the rotation across a frame sequence pushes a cropped preview grid toward the
 * frame edges. First it turns each orientation, taken relative to the reference orientation, into
 * a 3x3 rotation matrix stored in matrices. Then each point of a 13x13 grid is placed along the
 * sequence according to the sensor rotation. The point is projected through the two nearest
 * frames' matrices with a pinhole model and the two results are blended linearly. Each projected
 * point is written to outMask. Only border points feed the returned score.
 */
package app.camera2;

import kotlin.ranges.RangesKt;

/**
 * Projects a grid of preview points through the per-frame rotations into {@code outMask} and scores how close
 * the grid's border comes to the frame edges.
 */
public final class CoverageCalculator {
    public final float[] weights;
    public final int gridSize;

    /**
     * Nine doubles per orientation in row-major order; reused between calls and reallocated only
     * when the orientation count changes.
     */
    public double[] matrices;
    public final float[] outputBuffer;
    public final DoubleBox accumulator;

    public Quaternion orientation;
    public double focal;
    public long timestamp;

    public CoverageCalculator() {
        this.gridSize = 12;
        // 338 = (12 + 1) squared grid points times two coordinates, the same layout written to
        // outMask.
        this.weights = new float[338];
        this.accumulator = new DoubleBox();
        this.matrices = new double[0];
        this.outputBuffer = new float[338];
    }

    public final double computeCoverage(Quaternion orientation, Quaternion[] orientations, SdrCaptureCallback sensor, float[] outMask) {
        double fx;
        double fy;
        int size = orientations.length;
        // orientations must hold at least one quaternion, because the grid loop always reads the
        // matrix at index 0.
        if (this.matrices.length != size * 9) {
            this.matrices = new double[size * 9];
        }

        for (int index = 0; index < size; ++index) {
            Quaternion quaternion = orientations[index];
            // The conjugate of a unit quaternion is its inverse, so this gives the rotation from
            // the frame to the reference orientation.
            Quaternion relative = new Quaternion(quaternion.w, -quaternion.x, -quaternion.y, -quaternion.z).multiply(orientation).normalized();
            // Flips the signs of two vector components: x and y when mirrored, y and z otherwise.
            if (sensor.mirrored) {
                relative = new Quaternion(relative.w, -relative.x, -relative.y, relative.z);
            } else {
                relative = new Quaternion(relative.w, relative.x, -relative.y, -relative.z);
            }

            double[] dst = this.matrices;
            int start = index * 9;
            double xx = relative.x * relative.x;
            double yy = relative.y * relative.y;
            double zz = relative.z * relative.z;
            double xy = relative.x * relative.y;
            double xz = relative.x * relative.z;
            double yz = relative.y * relative.z;
            double wx = relative.w * relative.x;
            double wy = relative.w * relative.y;
            double wz = relative.w * relative.z;
            // Standard unit-quaternion to rotation-matrix expansion, written row by row.
            dst[start] = 1.0 - 2.0 * (yy + zz);
            dst[start + 1] = 2.0 * (xy - wz);
            dst[start + 2] = 2.0 * (xz + wy);
            dst[start + 3] = 2.0 * (xy + wz);
            dst[start + 4] = 1.0 - 2.0 * (xx + zz);
            dst[start + 5] = 2.0 * (yz - wx);
            dst[start + 6] = 2.0 * (xz - wy);
            dst[start + 7] = 2.0 * (yz + wx);
            dst[start + 8] = 1.0 - 2.0 * (xx + yy);
        }

        double sensorWidth = sensor.sensorWidth;
        double sensorHeight = sensor.sensorHeight;
        // Brings any rotation into 0..359, so -90 becomes 270.
        int rotation = ((sensor.rotation % 360) + 360) % 360;
        double minNorm = Double.MAX_VALUE;

        // Rows and columns run from 0 to gridSize inclusive, giving 13 per side.
        for (int row = 0; row <= this.gridSize; ++row) {
            double yPhone = (double)row / (double)this.gridSize;

            for (int col = 0; col <= this.gridSize; ++col) {
                double xPhone = (double)col / (double)this.gridSize;
                // The 0.85 crop maps 0 to 0.075 and 1 to 0.925, which leaves a 0.075 margin on
                // each side.
                double xPhoneCropped = 0.5 + 0.85 * (xPhone - 0.5);
                // Y is flipped before the crop and flipped back when written to outMask.
                double yPhoneCropped = 0.5 + 0.85 * ((1.0 - yPhone) - 0.5);
                // position along the frame sequence, following the sensor rotation
                double framePosition;
                // Angles other than 90, 180 and 270 fall to the default and use the vertical
                // coordinate.
                switch (rotation) {
                    case 90:
                        framePosition = 1.0 - xPhoneCropped;
                        break;
                    case 180:
                        framePosition = 1.0 - yPhoneCropped;
                        break;
                    case 270:
                        framePosition = xPhoneCropped;
                        break;
                    default:
                        framePosition = yPhoneCropped;
                }

                // Converts the cropped point to normalized image-plane coordinates using sensor
                // size over focal length.
                double nx = (xPhoneCropped - 0.5) * sensorWidth / sensor.focalLength;
                double ny = (yPhoneCropped - 0.5) * sensorHeight / sensor.focalLength;
                // Example with 5 frames and framePosition 0.6: frameF is 2.4, baseIdx 2 and
                // fractal 0.4, so frames 2 and 3 get weights 0.6 and 0.4. At 1.0, baseIdx is
                // capped at 3 and fractal is 1, so frame 4 gets all the weight.
                double frameF = RangesKt.coerceIn(framePosition, 0.0, 1.0) * (double)(size - 1);
                int baseIdx = RangesKt.coerceIn((int)Math.floor(frameF), 0, Math.max(0, (size - 2)));
                // With one frame, fractal is 0 and the loop below runs once with alpha 1.
                double fractal = size < 2 ? 0.0 : frameF - (double)baseIdx;
                boolean offFrame = false;
                double outXAcc = 0.0;
                double outYAcc = 0.0;

                for (int frame = 0; frame <= (size < 2 ? 0 : 1); ++frame) {
                    int matrixIndex = (baseIdx + frame) * 9;
                    double sxCam = this.matrices[matrixIndex + 0] * nx + this.matrices[matrixIndex + 1] * ny + this.matrices[matrixIndex + 2];
                    double syCam = this.matrices[matrixIndex + 3] * nx + this.matrices[matrixIndex + 4] * ny + this.matrices[matrixIndex + 5];
                    double szCam = this.matrices[matrixIndex + 6] * nx + this.matrices[matrixIndex + 7] * ny + this.matrices[matrixIndex + 8];
                    // A point on or behind the image plane can't be projected; the unprojected
                    // cropped coordinates are used instead.
                    if (szCam <= 1.0E-6) {
                        offFrame = true;
                        break;
                    }

                    double alpha = size < 2 ? 1.0 : (frame == 0 ? 1.0 - fractal : fractal);
                    double outCamX = sxCam / szCam * sensor.focalLength / sensorWidth + 0.5;
                    double outCamY = syCam / szCam * sensor.focalLength / sensorHeight + 0.5;
                    outXAcc += alpha * outCamX;
                    outYAcc += alpha * outCamY;
                }

                // Output is interleaved x, y at (row * 13 + col) * 2.
                int maskIndex = (row * (this.gridSize + 1) + col) * 2;
                if (offFrame) {
                    minNorm = -1.0;
                    fx = xPhoneCropped;
                    fy = yPhoneCropped;
                } else {
                    fx = outXAcc;
                    fy = outYAcc;
                }

                outMask[maskIndex] = (float)fx;
                outMask[maskIndex + 1] = (float)(1.0 - fy);
                if (col == 0 || row == 0 || col == this.gridSize || row == this.gridSize) {
                    // Distance to the nearest frame edge; it is negative when the point falls
                    // outside 0..1.
                    double norm = Math.min(Math.min(fx, 1.0 - fx), Math.min(fy, 1.0 - fy));
                    if (norm < minNorm) minNorm = norm;
                }
            }
        }

        // If every frame matches the reference, border points land 0.075 from the edge and the
        // score is 0. Reaching an edge gives 1. Any point that can't be projected forces minNorm
        // to -1 or lower, giving at least about 14.3.
        double threshold = 0.075;
        return 1.0 - minNorm / threshold;
    }
}
