graph [
  directed 0
  node [
    id 1
    graphics [
      x 250.0
      y 80.0
    ]
  ]
  node [
    id 2
    graphics [
      x 379.9
      y 305.0
    ]
  ]
  node [
    id 3
    graphics [
      x 120.1
      y 305.0
    ]
  ]
  edge [
    id 100
    source 1
    target 2
  ]
  edge [
    id 101
    source 2
    target 3
  ]
  edge [
    id 102
    source 3
    target 1
  ]
  edge [
    id 103
    source 1
    target 1
  ]
  edge [
    id 104
    source 2
    target 2
  ]
  edge [
    id 105
    source 3
    target 3
  ]
]
