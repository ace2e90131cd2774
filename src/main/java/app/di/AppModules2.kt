package app.di

import com.weldedor.android.xmediator.core.internal.M1_2
import org.koin.core.module.Module
import org.koin.dsl.module

public object AppModules2 {
  @JvmField
  public val module: Module = module(moduleDeclaration = M1_2(24))
}
