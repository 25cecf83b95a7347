package com.gallarix.platform.mvp.model.entity.net;

public class FaceResult extends Result {
}
