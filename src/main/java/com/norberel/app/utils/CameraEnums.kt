package com.norberel.app.utils

/* The names CombineTransform gives the camera model's enums: the same enums (missing-classes.md). */

typealias BitDepth = app.camera.model.BitDepth
typealias ColourProfile = app.camera.model.CameraProfile
typealias ExposureMode = app.camera.model.ExposureMode
typealias IsoMode = app.camera.model.BoostLevel
